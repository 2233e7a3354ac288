// Stand-in for the Glide disk cache setting: SOURCE keeps each downloaded image on disk.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    NONE, SOURCE
}
