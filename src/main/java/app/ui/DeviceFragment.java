/*
 * Builds the device screen's binding by inflating fragment_device and checking that each view on a
 * fixed list exists, then ties its controls to Bluetooth commands and its displays to live device
 * data. initView takes the binding held by BindingFragment and stores it in deviceBinding. It then
 * registers click, checked-change and LiveData listeners, which all reach the views through that
 * field later. Taps on the reset button and the vent and power switches send commands to the
 * device at MyApp.currentMac. Connection and status updates come back through two
 * DeviceStateObserver instances that set the switches and labels.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.tordadex.aifeita.R;
import com.tordadex.aifeita.ui.widget.CustomRingProgressbar;

import bindings.BindingHolder;
import ble.DeviceDataStore;
import databinding.FragmentDeviceBinding;
import util.ViewFinder;

/**
 * The generic parameter ties this fragment to FragmentDeviceBinding, but initView still casts the
 * inherited binding field to that type before use.
 */
public class DeviceFragment extends BindingFragment<FragmentDeviceBinding> {
   public static final int DEFAULT_TAB = 0;
   /**
    * Null until initView runs. Every listener and observer registered in initView reads views
    * through this field, so none of them may fire before it is assigned.
    */
   public FragmentDeviceBinding deviceBinding;

   /**
    * Gets its result by walking a fixed sequence of lookups, one per required view, each nested
    * inside the success of the previous one. It reaches the constructor call only when all of them
    * are non-null. On the first null the nesting unwinds to the code after the chain, which throws
    * instead of returning. Callers therefore never receive a partial or null binding from this
    * method.
    */
   @Override
   public final BindingHolder createBinding(LayoutInflater inflater, ViewGroup container) {
      // attachToRoot is false, so the inflated root is returned detached. The container only
      // supplies layout parameters, and the caller decides when to add the view.
      View view = inflater.inflate(R.layout.fragment_device, container, false);
      // id is always set to the next resource before its lookup. When a lookup returns null, id
      // still names that missing view, and the exception message after the chain reports it.
      int id = R.id.btn_reset;
      // ViewFinder.find can return null, which the check right after relies on. The cast to
      // AppCompatButton throws ClassCastException instead if the view exists but has another type.
      AppCompatButton resetButton = (AppCompatButton) ViewFinder.find(view, R.id.btn_reset);
      if (resetButton != null) {
         id = R.id.cl_air_vent;
         // The same layout variable is reused for cl_air_vent, cl_connect and cl_power. Each only
         // has to be non-null for the chain to continue.
         ConstraintLayout layout = (ConstraintLayout)ViewFinder.find(view, R.id.cl_air_vent);
         if (layout != null) {
            id = R.id.cl_connect;
            layout = (ConstraintLayout)ViewFinder.find(view, R.id.cl_connect);
            if (layout != null) {
               id = R.id.cl_power;
               layout = (ConstraintLayout)ViewFinder.find(view, R.id.cl_power);
               if (layout != null) {
                  id = R.id.cpb;
                  // The progress bar is the custom ring widget. DeviceStateObserver later drives
                  // it with the percentage byte of a status frame.
                  CustomRingProgressbar progressBar = (CustomRingProgressbar)ViewFinder.find(view, R.id.cpb);
                  if (progressBar != null) {
                     id = R.id.gl_cl2_h1;
                     // The guideline variable is overwritten by each of the following lookups.
                     // Only the null check of each one matters for the chain to go on.
                     Guideline guideline = (Guideline)ViewFinder.find(view, R.id.gl_cl2_h1);
                     if (guideline != null) {
                        id = R.id.gl_cl2_h2;
                        guideline = (Guideline)ViewFinder.find(view, R.id.gl_cl2_h2);
                        if (guideline != null) {
                           id = R.id.gl_cl2_v1;
                           guideline = (Guideline)ViewFinder.find(view, R.id.gl_cl2_v1);
                           if (guideline != null) {
                              id = R.id.gl_cl2_v2;
                              guideline = (Guideline)ViewFinder.find(view, R.id.gl_cl2_v2);
                              if (guideline != null) {
                                 id = R.id.gl_cl2_v3;
                                 guideline = (Guideline)ViewFinder.find(view, R.id.gl_cl2_v3);
                                 if (guideline != null) {
                                    id = R.id.gl_cl3_h1;
                                    guideline = (Guideline)ViewFinder.find(view, R.id.gl_cl3_h1);
                                    if (guideline != null) {
                                       id = R.id.gl_cl3_h2;
                                       guideline = (Guideline)ViewFinder.find(view, R.id.gl_cl3_h2);
                                       if (guideline != null) {
                                          id = R.id.gl_cl3_v1;
                                          guideline = (Guideline)ViewFinder.find(view, R.id.gl_cl3_v1);
                                          if (guideline != null) {
                                             id = R.id.gl_cl3_v2;
                                             guideline = (Guideline)ViewFinder.find(view, R.id.gl_cl3_v2);
                                             if (guideline != null) {
                                                id = R.id.gl_cl3_v3;
                                                // Worked example: if gl_cl3_v3 were absent from the
                                                // layout, id would hold R.id.gl_cl3_v3 when this
                                                // lookup returns null. The method would then throw
                                                // with that resource's name, and no later lookups
                                                // would run.
                                                guideline = (Guideline)ViewFinder.find(view, R.id.gl_cl3_v3);
                                                if (guideline != null) {
                                                   id = R.id.gl_cl_h1;
                                                   guideline = (Guideline)ViewFinder.find(view, R.id.gl_cl_h1);
                                                   if (guideline != null) {
                                                      id = R.id.gl_cl_h2;
                                                      guideline = (Guideline)ViewFinder.find(view, R.id.gl_cl_h2);
                                                      if (guideline != null) {
                                                         id = R.id.gl_cl_h3;
                                                         guideline = (Guideline)ViewFinder.find(view, R.id.gl_cl_h3);
                                                         if (guideline != null) {
                                                            id = R.id.gl_cl_v1;
                                                            guideline = (Guideline)ViewFinder.find(view, R.id.gl_cl_v1);
                                                            if (guideline != null) {
                                                               id = R.id.gl_cl_v2;
                                                               guideline = (Guideline)ViewFinder.find(view, R.id.gl_cl_v2);
                                                               if (guideline != null) {
                                                                  id = R.id.gl_cl_v3;
                                                                  guideline = (Guideline)ViewFinder.find(view, R.id.gl_cl_v3);
                                                                  if (guideline != null) {
                                                                     id = R.id.gl_fd_h1;
                                                                     guideline = (Guideline)ViewFinder.find(view, R.id.gl_fd_h1);
                                                                     if (guideline != null) {
                                                                        id = R.id.gl_fd_h10;
                                                                        // The order is fixed by the code, not by the digits:
                                                                        // gl_fd_h10 and gl_fd_h11 are looked up before
                                                                        // gl_fd_h2. If several views are missing, only the
                                                                        // first one in this order is reported.
                                                                        guideline = (Guideline)ViewFinder.find(view, R.id.gl_fd_h10);
                                                                        if (guideline != null) {
                                                                           id = R.id.gl_fd_h11;
                                                                           guideline = (Guideline)ViewFinder.find(view, R.id.gl_fd_h11);
                                                                           if (guideline != null) {
                                                                              id = R.id.gl_fd_h2;
                                                                              guideline = (Guideline)ViewFinder.find(view, R.id.gl_fd_h2);
                                                                              if (guideline != null) {
                                                                                 id = R.id.gl_fd_h3;
                                                                                 guideline = (Guideline)ViewFinder.find(view, R.id.gl_fd_h3);
                                                                                 if (guideline != null) {
                                                                                    id = R.id.gl_fd_h4;
                                                                                    guideline = (Guideline)ViewFinder.find(view, R.id.gl_fd_h4);
                                                                                    if (guideline != null) {
                                                                                       id = R.id.gl_fd_h5;
                                                                                       guideline = (Guideline)ViewFinder.find(view, R.id.gl_fd_h5);
                                                                                       if (guideline != null) {
                                                                                          id = R.id.gl_fd_h6;
                                                                                          guideline = (Guideline)ViewFinder.find(view, R.id.gl_fd_h6);
                                                                                          if (guideline != null) {
                                                                                             id = R.id.gl_fd_h7;
                                                                                             guideline = (Guideline)ViewFinder.find(view, R.id.gl_fd_h7);
                                                                                             if (guideline != null) {
                                                                                                id = R.id.gl_fd_h8;
                                                                                                guideline = (Guideline)ViewFinder.find(view, R.id.gl_fd_h8);
                                                                                                if (guideline != null) {
                                                                                                   id = R.id.gl_fd_h9;
                                                                                                   guideline = (Guideline)ViewFinder.find(view, R.id.gl_fd_h9);
                                                                                                   if (guideline != null) {
                                                                                                      id = R.id.gl_fd_v1;
                                                                                                      guideline = (Guideline)ViewFinder.find(view, R.id.gl_fd_v1);
                                                                                                      if (guideline != null) {
                                                                                                         id = R.id.gl_fd_v2;
                                                                                                         guideline = (Guideline)ViewFinder.find(view, R.id.gl_fd_v2);
                                                                                                         if (guideline != null) {
                                                                                                            id = R.id.gl_fd_v3;
                                                                                                            guideline = (Guideline)ViewFinder.find(view, R.id.gl_fd_v3);
                                                                                                            if (guideline != null) {
                                                                                                               id = R.id.gl_fd_v4;
                                                                                                               guideline = (Guideline)ViewFinder.find(view, R.id.gl_fd_v4);
                                                                                                               if (guideline != null) {
                                                                                                                  id = R.id.gl_fd_v5;
                                                                                                                  guideline = (Guideline)ViewFinder.find(view, R.id.gl_fd_v5);
                                                                                                                  if (guideline != null) {
                                                                                                                     id = R.id.gl_fd_v6;
                                                                                                                     guideline = (Guideline)ViewFinder.find(view, R.id.gl_fd_v6);
                                                                                                                     if (guideline != null) {
                                                                                                                        id = R.id.gl_fd_v7;
                                                                                                                        guideline = (Guideline)ViewFinder.find(view, R.id.gl_fd_v7);
                                                                                                                        if (guideline != null) {
                                                                                                                           id = R.id.gl_fd_v8;
                                                                                                                           guideline = (Guideline)ViewFinder.find(view, R.id.gl_fd_v8);
                                                                                                                           if (guideline != null) {
                                                                                                                              id = R.id.sw_connect;
                                                                                                                              // Three switches follow. The binding exposes them as
                                                                                                                              // swConnect, swPower and swVent, which both initView
                                                                                                                              // and DeviceStateObserver use.
                                                                                                                              SwitchCompat swConnect = (SwitchCompat)ViewFinder.find(view, R.id.sw_connect);
                                                                                                                              if (swConnect != null) {
                                                                                                                                 id = R.id.sw_power;
                                                                                                                                 SwitchCompat swPower = (SwitchCompat)ViewFinder.find(view, R.id.sw_power);
                                                                                                                                 if (swPower != null) {
                                                                                                                                    id = R.id.sw_vent;
                                                                                                                                    SwitchCompat swVent = (SwitchCompat)ViewFinder.find(view, R.id.sw_vent);
                                                                                                                                    if (swVent != null) {
                                                                                                                                       id = R.id.tv_connect;
                                                                                                                                       // The text views from here on become tvConnect,
                                                                                                                                       // tvMotion, tvPower, tvStatuses, tvStop, tvTime and
                                                                                                                                       // tvValue in the binding. DeviceStateObserver and
                                                                                                                                       // CheckedChangeListener write their text.
                                                                                                                                       TextView tvConnect = (TextView)ViewFinder.find(view, R.id.tv_connect);
                                                                                                                                       if (tvConnect != null) {
                                                                                                                                          id = R.id.tv_motion;
                                                                                                                                          TextView tvMotion = (TextView)ViewFinder.find(view, R.id.tv_motion);
                                                                                                                                          if (tvMotion != null) {
                                                                                                                                             id = R.id.tv_motion_title;
                                                                                                                                             // tv_motion_title must be present for the chain to
                                                                                                                                             // continue, like every other lookup in the sequence.
                                                                                                                                             TextView tvMotionTitle = (TextView)ViewFinder.find(view, R.id.tv_motion_title);
                                                                                                                                             if (tvMotionTitle != null) {
                                                                                                                                                id = R.id.tv_power;
                                                                                                                                                TextView tvPower = (TextView)ViewFinder.find(view, R.id.tv_power);
                                                                                                                                                if (tvPower != null) {
                                                                                                                                                   id = R.id.tv_statuses;
                                                                                                                                                   TextView tvStatuses = (TextView)ViewFinder.find(view, R.id.tv_statuses);
                                                                                                                                                   if (tvStatuses != null) {
                                                                                                                                                      id = R.id.tv_statuses_title;
                                                                                                                                                      TextView tvStatusesTitle = (TextView)ViewFinder.find(view, R.id.tv_statuses_title);
                                                                                                                                                      if (tvStatusesTitle != null) {
                                                                                                                                                         id = R.id.tv_stop;
                                                                                                                                                         TextView tvStop = (TextView)ViewFinder.find(view, R.id.tv_stop);
                                                                                                                                                         if (tvStop != null) {
                                                                                                                                                            id = R.id.tv_stop_title;
                                                                                                                                                            TextView tvStopTitle = (TextView)ViewFinder.find(view, R.id.tv_stop_title);
                                                                                                                                                            if (tvStopTitle != null) {
                                                                                                                                                               id = R.id.tv_time;
                                                                                                                                                               TextView tvTime = (TextView)ViewFinder.find(view, R.id.tv_time);
                                                                                                                                                               if (tvTime != null) {
                                                                                                                                                                  id = R.id.tv_time_title;
                                                                                                                                                                  TextView tvTimeTitle = (TextView)ViewFinder.find(view, R.id.tv_time_title);
                                                                                                                                                                  if (tvTimeTitle != null) {
                                                                                                                                                                     id = R.id.tv_value;
                                                                                                                                                                     TextView tvValue = (TextView)ViewFinder.find(view, R.id.tv_value);
                                                                                                                                                                     if (tvValue != null) {
                                                                                                                                                                        id = R.id.v;
                                                                                                                                                                        // v is looked up as a plain View with no cast, so
                                                                                                                                                                        // only its presence is checked, not its type.
                                                                                                                                                                        View v = ViewFinder.find(view, R.id.v);
                                                                                                                                                                        if (v != null) {
                                                                                                                                                                           // Reached only when every lookup succeeded. The root
                                                                                                                                                                           // is cast to ConstraintLayout, so the layout's top
                                                                                                                                                                           // element must be one, or this throws
                                                                                                                                                                           // ClassCastException. The arguments are passed in
                                                                                                                                                                           // the constructor's positional order: button,
                                                                                                                                                                           // progress bar, three switches, then seven text
                                                                                                                                                                           // views.
                                                                                                                                                                           return new FragmentDeviceBinding((ConstraintLayout)view, resetButton, progressBar, swConnect, swPower, swVent, tvConnect, tvMotion, tvPower, tvStatuses, tvStop, tvTime, tvValue);
                                                                                                                                                                        }
                                                                                                                                                                     }
                                                                                                                                                                  }
                                                                                                                                                               }
                                                                                                                                                            }
                                                                                                                                                         }
                                                                                                                                                      }
                                                                                                                                                   }
                                                                                                                                                }
                                                                                                                                             }
                                                                                                                                          }
                                                                                                                                       }
                                                                                                                                    }
                                                                                                                                 }
                                                                                                                              }
                                                                                                                           }
                                                                                                                        }
                                                                                                                     }
                                                                                                                  }
                                                                                                               }
                                                                                                            }
                                                                                                         }
                                                                                                      }
                                                                                                   }
                                                                                                }
                                                                                             }
                                                                                          }
                                                                                       }
                                                                                    }
                                                                                 }
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName turns the id left by the failed step into its full resource name for the
      // message. For example, a missing tv_value gives a name ending in id/tv_value.
      String resourceName = view.getResources().getResourceName(id);
      // Throwing here, rather than returning null, makes a layout that lacks a required view fail
      // at creation instead of later at first use.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Runs once the inherited binding is available. The order inside matters: deviceBinding is
    * assigned first because every listener registered below reads views through it.
    */
   @Override
   public final void initView() {
      // The cast matches the type createBinding returns. It throws ClassCastException if the
      // inherited binding holds anything else.
      this.deviceBinding = (FragmentDeviceBinding)this.binding;
      // ModeClickListener in mode 0 sends command byte 7 on each tap of the reset button.
      this.deviceBinding.btnReset.setOnClickListener(new ModeClickListener(0));
      // Mode 0 of SwitchClickListener sends command byte 3 carrying the vent switch's new state.
      // It is a click listener, so it runs only on user taps, not when DeviceStateObserver calls
      // setChecked.
      this.deviceBinding.swVent.setOnClickListener(new SwitchClickListener(this, 0));
      // Mode 1 sends command byte 4 with the power switch's state. Because setChecked does not
      // trigger click listeners, incoming status frames update the switch without sending a
      // command back.
      this.deviceBinding.swPower.setOnClickListener(new SwitchClickListener(this, 1));
      // Unlike the click listener above, this one fires for both taps and setChecked calls. The
      // power label therefore follows device frames as well as the user.
      this.deviceBinding.swPower.setOnCheckedChangeListener(new CheckedChangeListener(0, this));
      // Observing with the fragment as lifecycle owner makes LiveData deliver only while the
      // fragment is at least started, and it removes the observer on destroy. A newly attached
      // observer receives the current value, so the connection switch reflects the latest map on
      // display.
      DeviceDataStore.getInstance().viewModel.connectionLiveData().observe(this, new DeviceStateObserver(this, 0));
      // Status updates carry a device address, and the observer applies a frame only when that
      // address matches MyApp.currentMac.
      DeviceDataStore.getInstance().viewModel.frameLiveData().observe(this, new DeviceStateObserver(this, 1));
   }
}
