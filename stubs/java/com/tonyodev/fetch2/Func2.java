// Stand-in for Fetch2's com.tonyodev.fetch2.Func2: a callback whose result may be null.
package com.tonyodev.fetch2;

public interface Func2<R> {
    void call(R result);
}
