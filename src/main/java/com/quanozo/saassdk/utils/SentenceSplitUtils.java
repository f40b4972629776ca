/*
 * Both splitters take an Object array, skip null and blank entries, trim each one, and wrap lists
 * of words in Sentence objects through newSentence. They differ in what one array element is: a
 * single word, or a whole sentence.
 */
package com.quanozo.saassdk.utils;

import android.text.TextUtils;

import com.quanozo.saassdk.data.Sentence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns the viewer's subtitle arrays into sentences of words.
 */
public final class SentenceSplitUtils {
    private SentenceSplitUtils() {
    }

    /**
     * A selection arrives word by word. A word that ends with . ! ? or their Chinese forms closes a
     * sentence. For example, ["Hi.", "Go", "home!"] gives [Hi.] and [Go, home!].
     */
    public static List<Sentence> splitSelectedSentences(Object[] subtitle) {
        List<Sentence> sentences = new ArrayList<>();
        List<String> words = new ArrayList<>();
        if (subtitle != null) {
            for (Object item : subtitle) {
                String word = item == null ? "" : item.toString().trim();
                if (TextUtils.isEmpty(word)) {
                    continue;
                }
                words.add(word);
                // Only the last character counts: "Mr." closes a sentence, while "e.g" does not.
                if (word.matches(".*[.!?。！？]$")) {
                    sentences.add(newSentence(words));
                    // The closed Sentence keeps the old list, so the next sentence needs a fresh
                    // one.
                    words = new ArrayList<>();
                }
            }
        }
        // Words after the last end mark still form a sentence, so ["Hi.", "Go"] gives [Hi.] and
        // [Go]; an all-blank input gives an empty list.
        if (!words.isEmpty()) {
            sentences.add(newSentence(words));
        }
        return sentences;
    }

    /**
     * A segment arrives sentence by sentence. Each sentence is cut into words at white space, so a
     * Chinese sentence without spaces stays one word until the server segments it.
     */
    public static List<Sentence> splitSegmentSentences(Object[] subtitle) {
        List<Sentence> sentences = new ArrayList<>();
        if (subtitle != null) {
            for (Object item : subtitle) {
                String text = item == null ? "" : item.toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    // For example, " Good  morning " is trimmed and then split at runs of white
                    // space into [Good, morning]. The copy into an ArrayList makes the word list
                    // resizable.
                    sentences.add(newSentence(new ArrayList<>(Arrays.asList(text.split("\\s+")))));
                }
            }
        }
        return sentences;
    }

    private static Sentence newSentence(List<String> words) {
        Sentence sentence = new Sentence();
        sentence.wordList = words;
        return sentence;
    }
}
