/*
 * Stateless static helpers. Most join strings with + or a StringBuilder, and a few build audio
 * objects, run e_2.D0 on arguments before a map insertion, or read a binder from a Parcel. The
 * class has no fields.
 */
package app.util;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.recyclerview.widget.RecyclerView;

import d.d.b.b.b.l.e_2;
import d.d.b.b.e.a.e42;
import d.d.b.b.e.a.rh1;
import d.d.d.h.e.b_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {

    /**
     * Uses integer arithmetic, so the division truncates: dimen 10, textSize 15 and heightSize 4
     * give 150 / 4 = 37, plus dim2. A heightSize of 0 throws ArithmeticException.
     */
    public static int scaleWithOffset(int dimen, int textSize, int heightSize, int dim2) {
        return (dimen * textSize / heightSize) + dim2;
    }

    /**
     * String.valueOf turns null into "null", so a null text counts as length 4.
     */
    public static int lengthWithOffset(String text, int offset) {
        return String.valueOf(text).length() + offset;
    }

    /**
     * Capacity only sets the builder's starting size; any result length still works, but a
     * negative capacity throws NegativeArraySizeException.
     */
    public static String concatWithCapacity(int capacity, String part1, String part2, String part3) {
        return new StringBuilder(capacity).append(part1).append(part2).append(part3).toString();
    }

    /**
     * The caller's builder keeps the appended text, and the return value holds its whole contents.
     */
    public static String appendRecyclerState(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(recyclerView.toString());
        return builder.toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concat(String prefix, String value) {
        return prefix + value;
    }

    /**
     * Joins in parameter order, value first: ("a", "b", "c") gives "abc".
     */
    public static String concatThree(String value, String prefix, String suffix) {
        return value + prefix + suffix;
    }

    public static String appendTwo(StringBuilder builder, String prefix, String suffix) {
        builder.append(prefix);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder buildFourStrings(int capacity, String part1, String part2, String part3, String part4) {
        return new StringBuilder(capacity).append(part1).append(part2).append(part3).append(part4);
    }

    public static StringBuilder newBuilderWith(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * The calls to e_2.D0 get key and value, but the entry stored is mapKey to mapValue.
     * Re-putting an existing mapKey keeps its first insertion order in the LinkedHashMap.
     */
    public static void putEntryChecked(rh1 key, String keyMessage, e42 value, String valueMessage, LinkedHashMap target, rh1 mapKey, e42 mapValue) {
        e_2.D0(key, keyMessage);
        e_2.D0(value, valueMessage);
        target.put(mapKey, mapValue);
    }

    public static AudioAttributes buildAudioAttributes(int usage, int contentType) {
        return new AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build();
    }

    public static void putStringEntryChecked(String key, String keyMessage, e42 value, String valueMessage, LinkedHashMap target, String mapKey, e42 mapValue) {
        e_2.D0(key, keyMessage);
        e_2.D0(value, valueMessage);
        target.put(mapKey, mapValue);
    }

    public static void sendMessage(String prefix, String suffix, b_2 snackbar) {
        snackbar.b(prefix + suffix);
    }

    public static SoundPool buildSoundPool(AudioAttributes attributes) {
        return new SoundPool.Builder().setAudioAttributes(attributes).build();
    }

    /**
     * Returns the exception without throwing it, leaving the throw to the caller.
     */
    public static RemoteException logAndCreateRemoteException(String message, Throwable throwable) {
        e_2.l2(message, throwable);
        return new RemoteException();
    }

    /**
     * The parcel is recycled after the binder is read, so it must not be used after this call.
     */
    public static d.d.b.b.c.a readBinderInterface(Parcel parcel) {
        d.d.b.b.c.a result = d.d.b.b.c.a.a_2.K1(parcel.readStrongBinder());
        parcel.recycle();
        return result;
    }

    /**
     * fromEnd 1 returns the last element; for a list of 5, fromEnd 2 returns index 3. A fromEnd of
     * 0, or one above the size, throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(ArrayList list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    public static String concatIntString(int capacity, String text, int value) {
        return new StringBuilder(capacity).append(text).append(value).toString();
    }

    /**
     * The arguments (16, "x=", 3, ", y=", 4) give "x=3, y=4".
     */
    public static String concatMixed(int capacity, String text, int value, String text2, int value2) {
        return new StringBuilder(capacity).append(text).append(value).append(text2).append(value2).toString();
    }

    public static String concatCapacity(int capacity, String first, String second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }
}
