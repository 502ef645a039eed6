// Stand-in for the MagicIndicator library (not served): an indicator view drawn under the titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Empty; the library's interface declares the indicator's page callbacks.
 */
public interface IPagerIndicator {
}
