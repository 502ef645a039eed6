// Stand-in for the hjq EasyWindow library (not served): only named as a field type; nothing is shown.
package com.hjq.window;

public class EasyWindow<X extends EasyWindow<?>> {
}
