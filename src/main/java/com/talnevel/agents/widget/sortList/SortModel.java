/*
 * A plain mutable holder with a getter and a setter for each field. No accessor checks or converts
 * its value, so null or empty strings are stored and returned exactly as given.
 */
package com.talnevel.agents.widget.sortList;

/**
 * One entry of a letter-indexed list: its name, ids and the letter (A-Z or "#") it is sorted
 * under.
 */
public class SortModel {
    private String name;
    private String id;
    private String key;
    private String bankNo;
    /**
     * Holds whatever setSortLetters received; nothing in this class derives it from name or limits
     * it to A-Z or "#".
     */
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
