// Stand-in for the PollFish survey SDK's indicator position, which no registry serves.
package com.pollfish.constants;

public enum Position {
    MIDDLE_RIGHT
}
