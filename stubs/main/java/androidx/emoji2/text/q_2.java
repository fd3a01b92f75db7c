/* Stand-in for library-internal code that only dead, merged library code in TimerDao refers to. */
package androidx.emoji2.text;

import app.database.TimerDao;

import flatbuffer.GlyphEntry;

public class q_2 {
    public q_2(TimerDao repo, int index) {
    }

    public int b() {
        return 0;
    }

    public GlyphEntry c() {
        return new GlyphEntry();
    }
}
