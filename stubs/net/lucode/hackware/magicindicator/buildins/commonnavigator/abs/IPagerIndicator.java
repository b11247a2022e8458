// Stand-in for hackware's magicindicator IPagerIndicator (not served by any registry): the indicator a
// CommonNavigatorAdapter may give. The caller gives none, so it has no members.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
