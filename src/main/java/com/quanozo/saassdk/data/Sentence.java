/*
 * Holds a sentence as a list of words and rebuilds its text, choosing where spaces go by whether
 * neighbouring words are Chinese. isChinese and isMark are static tests: each strips one character
 * class from the trimmed word and checks whether anything is left. getSentence and
 * isChineseSentence both depend on isChinese.
 */
package com.quanozo.saassdk.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class Sentence implements Serializable {
    private static final String MARK_REGEX = "\\p{P}|\\p{S}|\\p{C}|\\p{N}|\\p{Z}";
    private static final String CHINESE_REGEX = "[\\u4e00-\\u9fa5]";
    private static final String ENGLISH_REGEX = "[a-zA-Z]";
    public List<String> wordList;//一句句子的单词列表

    /**
     * Null, empty and all-CJK words (range U+4E00 to U+9FA5) count as Chinese. For example, "中文"
     * gives true, "中a" gives false and "" gives true.
     */
    public static boolean isChinese(String word) {
        if (!TextUtils.isEmpty(word)) {
            String tmp = word.trim().replaceAll(CHINESE_REGEX, "");
            return TextUtils.isEmpty(tmp);
        }
        return true;
    }

    /**
     * Strips punctuation, symbols, control characters, digits and separators. So "3.5" and "!?"
     * count as marks and "a," does not. Null or empty input also counts.
     */
    public static boolean isMark(String word) {
        if (!TextUtils.isEmpty(word)) {
            String tmp = word.trim().replaceAll(MARK_REGEX, "");
            return TextUtils.isEmpty(tmp);
        } else return true;
    }

    public String getSentence() {
        if (wordList == null || wordList.size() == 0) {
            return "";
        } else if (wordList.size() == 1) {
            return wordList.get(0);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(wordList.get(0));
        for (int i = 1; i < wordList.size(); i++) {
            if (!isChinese(wordList.get(i - 1)) || !isChinese(wordList.get(i))) {
                sb.append(" ");
            }
            sb.append(wordList.get(i));
        }
        return sb.toString();
    }

    /**
     * Returns true as soon as one word passes isChinese, and that includes a null or empty entry.
     */
    public boolean isChineseSentence() {
        if (wordList == null || wordList.size() == 0) {
            return false;
        }
        for (String word : wordList) {
            if (isChinese(word)) return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "Sentence{" + "wordList=" + wordList + '}';
    }
}
