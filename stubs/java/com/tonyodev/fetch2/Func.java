// Stand-in for Fetch2's com.tonyodev.fetch2.Func (the library is served by no registry).
package com.tonyodev.fetch2;

public interface Func<R> {
    void call(R result);
}
