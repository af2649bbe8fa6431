package com.zenmeza.ycwritetool.Bean;

/**
 * EventBus event: the books changed, so the shelf reloads its tabs and grids.
 */
public class ChangPagerBean {
}
