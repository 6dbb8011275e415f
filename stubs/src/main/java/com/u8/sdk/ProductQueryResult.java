package com.u8.sdk;

/**
 * Stand-in for the U8 SDK's ProductQueryResult (can't be had here): one product of a product query.
 */
public class ProductQueryResult {
}
