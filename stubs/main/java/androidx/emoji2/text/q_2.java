/* Stand-in for library-internal code that only dead, merged library code in EmojiMetadataRepo refers to. */
package androidx.emoji2.text;

import app.database.EmojiMetadataRepo;

import flatbuffer.GlyphEntry;

public class q_2 {
    public q_2(EmojiMetadataRepo repo, int index) {
    }

    public int b() {
        return 0;
    }

    public GlyphEntry c() {
        return new GlyphEntry();
    }
}
