/*
 * Mutable record of one answered question: its page and question ids, a result string, and counts
 * of wrong answers and timeouts. Fields are reached only through the getters and setters. There is
 * no constructor, so the numbers start at 0 and result at null until set. toString prints all five
 * fields for logging.
 */
package com.quanozo.saassdk.data;

public class QuestResult {
    private int pageId;
    private int questionId;
    private String result;
    private int wrongNumber;
    private int timeOutNumber;

    public int getPageId() {
        return pageId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getResult() {
        return result;
    }

    public int getTimeOutNumber() {
        return timeOutNumber;
    }

    public int getWrongNumber() {
        return wrongNumber;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTimeOutNumber(int timeOutNumber) {
        this.timeOutNumber = timeOutNumber;
    }

    public void setWrongNumber(int wrongNumber) {
        this.wrongNumber = wrongNumber;
    }

    @Override
    public String toString() {
        return "QuestResult{" + "pageId=" + pageId + ", questionId=" + questionId + ", result='"
                + result + '\'' + ", wrongNumber=" + wrongNumber + ", timeOutNumber="
                + timeOutNumber + '}';
    }
}
