/*
 * Holds which page of a calendar answer was sent and the total page count; only the current page
 * has a setter.
 */
package com.normevo.larchmont.dao.calendar;

/**
 * Paging of a calendar answer: the page sent and how many there are.
 */
public class Page {

    private int currentPage;
    private int totalPages;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
