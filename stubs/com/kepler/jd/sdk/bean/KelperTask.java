// Stands for the JD Kepler SDK's handle on a call-up of the JD app.
package com.kepler.jd.sdk.bean;

public class KelperTask {
}
