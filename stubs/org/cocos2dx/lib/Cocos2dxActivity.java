/*
 * Stand-in for the cocos2d-x engine's activity (org.cocos2dx.lib, not rebuilt here): a plain Activity.
 */
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Empty here, unlike cocos2d-x, whose activity creates its GL view.
 */
public class Cocos2dxActivity extends Activity {
}
