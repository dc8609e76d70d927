// Stands for the JD Kepler SDK's listener of calling up the JD app: a status and the URL.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    void onStatus(int status, String url);
}
