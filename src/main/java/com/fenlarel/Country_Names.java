package com.fenlarel;

/**
 * A country: its English name, its ISO 3166 code and the drawable id of its flag.
 */
public class Country_Names {
    private final String name;
    private final String code;
    private final int flag;

    public Country_Names(String name, String code, int flag) {
        this.name = name;
        this.code = code;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getFlag() {
        return flag;
    }
}
