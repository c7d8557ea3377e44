package com.seltanor;

import android.app.Activity;

/**
 * Auxiliary activity that can host the consent dialog; GDPR closes it once the user accepts.
 */
public class auxActivity extends Activity {
}
