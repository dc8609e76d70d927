// Stands for the JD Kepler SDK's texts, which are not here: a text is given back as its own name.
package com.jd.kepler.res;

public class ApkResources {

    private static final ApkResources INSTANCE = new ApkResources();

    public static ApkResources getSingleton() {
        return INSTANCE;
    }

    public String getString(String name) {
        return name;
    }
}
