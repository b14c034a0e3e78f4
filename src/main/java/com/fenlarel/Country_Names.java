package com.fenlarel;

/**
 * A country: its English name and the drawable id of its flag.
 */
public class Country_Names {
    private final String name;
    private final int flag;

    public Country_Names(String name, int flag) {
        this.name = name;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public int getFlag() {
        return flag;
    }
}
