package com.facebook.imagepipeline.image;

/**
 * Stand-in for Fresco's decoded-image info (Fresco is not served whole): its size in pixels.
 */
public interface ImageInfo {

    int getWidth();

    int getHeight();
}
