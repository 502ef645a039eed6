// Stand-in for the Hawk 1.x library (not served; the registry has only 2.x): log levels.
package com.orhanobut.hawk;

public enum LogLevel { NONE, FULL }
