/* Stand-in for the native iconv library that LittleWar loads: the real one is engine code, not rebuilt here. */
