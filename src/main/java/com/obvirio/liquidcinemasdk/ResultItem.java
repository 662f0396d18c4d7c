package com.obvirio.liquidcinemasdk;

/**
 * One row of the analysis report.
 */
final class ResultItem
{
    String title;
    String language;
    String itemType;
    String url;
    int foundResult;
}
