// Stands for the JD Kepler SDK's extra parameters of a call-up of the JD app.
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
