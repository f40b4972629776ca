/*
 * Maps each constant to a dotted lowercase string in value. Each constant name is its string in
 * upper case, with dots turned into underscores.
 */
package com.lorvivio;

/**
 * 评测类型 en.word.score,en.sent.score,en.pred.score,cn.word.score,cn.sent.score,cn.pred.score
 */
public enum ScoreType {
    EN_WORD_SCORE("en.word.score"),
    EN_SENT_SCORE("en.sent.score"),
    EN_PRED_SCORE("en.pred.score"),
    CN_WORD_SCORE("cn.word.score"),
    CN_SENT_SCORE("cn.sent.score"),
    CN_PRED_SCORE("cn.pred.score");

    public String value;

    ScoreType(String value) {
        this.value = value;
    }
}
