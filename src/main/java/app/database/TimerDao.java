/*
 * Holds four untyped fields whose meaning depends on the constructor used. The kind constructor
 * fills them with pools or maps. The typeface constructor reads a flatbuffer glyph list, writes
 * each entry's codepoint into a char table and passes each entry to the cache. The Database
 * constructor stores the timer statements. insertTimer reads source as a Database and cache as an
 * EntityStatement, so it relies on those fields holding those types.
 */
package app.database;

import android.graphics.Typeface;
import android.util.SparseArray;

import androidx.emoji2.text.q_2;
import androidx.emoji2.text.v_2;

import collection.ArrayBackedMap;
import collection.LongKeyMap;

import flatbuffer.GlyphEntry;
import flatbuffer.GlyphList;

import java.nio.ByteBuffer;

import model.TimerEntity;

import preconditions.ChecksumUtil;

import solver.ObjectPool;
import solver.Variable;

import storage.Database;
import storage.EntityStatement;

/**
 * As in ProductDao, each constructor gives the fields a different meaning, and each method works
 * only with the matching constructor.
 */
public final class TimerDao {
    /**
     * Kind 3 gets map types; any other kind gets three ObjectPools sized 256 and a 32-slot
     * Variable array.
     */
    public TimerDao(int kind) {
        if (kind != 3) {
            this.source = new ObjectPool(256, 0);
            this.chars = new ObjectPool(256, 0);
            this.cache = new ObjectPool(256, 0);
            this.data = new Variable[32];
        } else {
            this.source = new ArrayBackedMap();
            this.chars = new SparseArray();
            this.cache = new LongKeyMap();
            this.data = new ArrayBackedMap();
        }

    }

    public final void insertTimer(TimerEntity timer) {
        Database database = (Database) this.source;
        database.assertNotSuspending();
        // Begins after the suspension check. Success is marked only after handle returns, so a
        // throw ends the transaction without it.
        database.beginTransaction();

        // An exception from handle passes to the caller after the finally block has ended the
        // transaction.
        try {
            ((EntityStatement) this.cache).handle(timer);
            database.markTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }

    // Fills the codepoint table from the metadata list and indexes every entry.
    public TimerDao(Typeface typeface, GlyphList list) {
        this.data = typeface;
        this.source = list;
        this.cache = new v_2(1024);
        // fieldOffset returns 0 when field 6 is absent, which leaves an empty table and no
        // entries.
        int value = list.fieldOffset(6);
        // count stays 0 when field 6 is absent, so the loop below never runs.
        int count = 0;
        int pointer;
        if (value != 0) {
            value += list.position;
            // The stored int is relative to its own position. For example, 20 read at position 100
            // puts the vector at 120, and the first int there is its length.
            pointer = ((ByteBuffer) list.buffer).getInt(value) + value;
            value = ((ByteBuffer) list.buffer).getInt(pointer);
        } else {
            value = 0;
        }

        // Two chars per entry, because Character.toChars writes one char or a surrogate pair.
        // Entry i starts at index 2*i.
        this.chars = new char[value * 2];
        // The vector's length is read a second time into count, which bounds the loop and matches
        // the size of the char table.
        pointer = list.fieldOffset(6);
        if (pointer != 0) {
            value = pointer + list.position;
            pointer = ((ByteBuffer) list.buffer).getInt(value) + value;
            count = ((ByteBuffer) list.buffer).getInt(pointer);
        }

        boolean hasCodepoints;
        for (int index = 0; index < count; ++index) {
            q_2 metadata = new q_2(this, index);
            GlyphEntry entry = metadata.c();
            // An entry without field 4 gets codepoint 0.
            value = entry.fieldOffset(4);
            if (value != 0) {
                value += entry.position;
                value = ((ByteBuffer) entry.buffer).getInt(value);
            } else {
                value = 0;
            }

            char[] target = (char[]) this.chars;
            // Entry 3 writes at index 6. A codepoint up to 0xFFFF fills only index 6 and leaves
            // index 7 at 0, a larger one fills both, and a value outside the Unicode range makes
            // toChars throw.
            Character.toChars(value, target, index * 2);
            if (metadata.b() > 0) {
                hasCodepoints = true;
            } else {
                hasCodepoints = false;
            }

            // metadata.b() must be positive before the range ending at b() - 1 is used. Otherwise
            // the check fails.
            ChecksumUtil.check("invalid metadata codepoint length", hasCodepoints);
            ((v_2) this.cache).a(metadata, 0, metadata.b() - 1);
        }

    }

    /**
     * Holds the timer statements: chars inserts, cache updates by id, and data deletes all timers
     * of a product.
     */
    public TimerDao(Database database) {
        this.source = database;
        this.chars = new ProductTimerInsertAdapter(this, database, 1);
        this.cache = new ProductTimerModifyAdapter(this, database, 2);
        this.data = new TimerDeleteStatement(database);
    }

    public final Object source;
    public final Object chars;
    public final Object cache;
    /**
     * The only field that is not final, though only the constructors here assign it.
     */
    public Object data;
}
