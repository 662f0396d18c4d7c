package com.obvirio.liquidcinemasdk.downloadManager;

import androidx.lifecycle.ViewModel;

/**
 * The view model type the my downloads screen asks its factory for.
 */
public class JsonDownloadViewModel extends ViewModel {
}
