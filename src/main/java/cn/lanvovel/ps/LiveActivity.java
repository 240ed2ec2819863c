/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package cn.lanvovel.ps;

import pysh.BaseActivity;

public class LiveActivity extends BaseActivity {

}
