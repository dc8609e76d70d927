// Stands for the Xiaomi push SDK, which is not here: no push service is registered, so there is no alias to unset.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void unsetAlias(Context context, String alias, String category) {
    }
}
