package com.utility.ad.view;

/** A banner ad; this adapter provides none. */
public abstract class AdView {
}
