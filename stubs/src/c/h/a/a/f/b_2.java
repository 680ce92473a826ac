// Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener (obfuscated name c.h.a.a.f.b_2): called
// when the user pulls up at the bottom while load-more is enabled and more data is expected.
package c.h.a.a.f;

import c.h.a.a.b.j;

public interface b_2 {
    void a(j refreshLayout);
}
