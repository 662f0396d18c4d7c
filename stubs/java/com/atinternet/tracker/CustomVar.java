// Stands in for the AT Internet tracker SDK (com.atinternet.tracker, no registry serves it): plain, the called members only.
package com.atinternet.tracker;

public class CustomVar {
    public enum CustomVarType { App, Screen }
}
