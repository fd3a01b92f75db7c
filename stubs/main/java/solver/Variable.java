/* Stand-in for library-internal code that only dead, merged library code in TimerDao refers to. */
package solver;

public class Variable {
}
