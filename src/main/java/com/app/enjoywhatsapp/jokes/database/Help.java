/*
 * Holds one row of the shayri table: its id, display name, catagorye key and records, which are
 * the category's jokes joined by newlines.
 */
package com.app.enjoywhatsapp.jokes.database;

public class Help {
    int id;
    String name;
    String catagorye;
    String records;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getname() {
        return name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String getcatagorye() {
        return catagorye;
    }

    public void setcatagorye(String catagorye) {
        this.catagorye = catagorye;
    }

    /**
     * ShayariActivity splits this on "\n" to get one joke per row, so a null value would make it
     * fail.
     */
    public String getrecords() {
        return records;
    }

    public void setrecords(String records) {
        this.records = records;
    }
}
