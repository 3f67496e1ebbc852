/*
 * Tracks an offset that advances by a fixed page size and says whether more items remain before a
 * given limit.
 */
package com.jalderio.android.controller;

public class PaggingCounter {

    // config
    private int pageCapacity;

    private int currentOffset = 0;

    public PaggingCounter(int pageCapacity) {
        this.pageCapacity = pageCapacity;
    }

    public void resetOffset(){
        currentOffset = 0;
    }

    public int getCurrentOffset(){
        return currentOffset;
    }

    public int getPageCapacity(){
        return pageCapacity;
    }

    /**
     * With capacity 20 after two nextPage calls the offset is 40: hasNextPage(45) is true,
     * hasNextPage(40) is false.
     */
    public boolean hasNextPage(int offsetLimit){
        return offsetLimit > currentOffset;
    }

    public void nextPage(){
        currentOffset += pageCapacity;
    }
}
