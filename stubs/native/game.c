/* Stand-in for the native game library (the cocos2d-x engine and game logic) that LittleWar loads; not rebuilt here. */
