// Stand-in for an SDK intent helper (R8-renamed): builds the result intent of a request.
package com.facebook.internal;

import android.content.Intent;
import android.os.Bundle;

public final class C_2 {
    public static final String ERROR_KEY = "error_message";

    public static Intent e(Intent request, Bundle results, com.facebook.k_2 error) {
        Intent intent = new Intent();
        if (request != null && request.getExtras() != null) {
            intent.putExtras(request.getExtras());
        }
        if (results != null) {
            intent.putExtras(results);
        }
        if (error != null) {
            intent.putExtra(ERROR_KEY, error.getMessage());
        }
        return intent;
    }
}
