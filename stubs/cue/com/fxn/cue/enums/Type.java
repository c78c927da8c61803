// Stand-in for the Cue message library (com.fxn.cue), which no registry serves: the message kinds.
package com.fxn.cue.enums;

public enum Type {
    CUSTOM
}
