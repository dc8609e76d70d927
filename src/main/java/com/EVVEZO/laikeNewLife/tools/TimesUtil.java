package com.EVVEZO.laikeNewLife.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.EVVEZO.laikeNewLife.listener.OnExecuteListener;

import java.util.Calendar;

/**
 * The seconds-kill countdown. Sales change slot on the hour, so it counts down to the next full
 * hour, one digit per TextView (hours, minutes, seconds; tens then units), and tells the listener
 * when the hour is reached, then counts down to the following hour.
 */
public class TimesUtil {

    /** The running countdown; the screen cancels it when it is destroyed. */
    public static CountDownTimer countDownTimer;

    public static void initCountDownLimitTime(TextView hourTens, TextView hourUnits, TextView minuteTens,
                                              TextView minuteUnits, TextView secondTens, TextView secondUnits,
                                              OnExecuteListener listener) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Calendar next = Calendar.getInstance();
        next.add(Calendar.HOUR_OF_DAY, 1);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        long millis = next.getTimeInMillis() - System.currentTimeMillis();
        countDownTimer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                long h = seconds / 3600;
                long m = seconds % 3600 / 60;
                long s = seconds % 60;
                setDigits(hourTens, hourUnits, h);
                setDigits(minuteTens, minuteUnits, m);
                setDigits(secondTens, secondUnits, s);
            }

            @Override
            public void onFinish() {
                setDigits(hourTens, hourUnits, 0);
                setDigits(minuteTens, minuteUnits, 0);
                setDigits(secondTens, secondUnits, 0);
                if (listener != null) {
                    listener.onFinish(0, "");
                }
                initCountDownLimitTime(hourTens, hourUnits, minuteTens, minuteUnits, secondTens, secondUnits, listener);
            }
        };
        countDownTimer.start();
    }

    private static void setDigits(TextView tens, TextView units, long value) {
        tens.setText(String.valueOf(value / 10 % 10));
        units.setText(String.valueOf(value % 10));
    }
}
