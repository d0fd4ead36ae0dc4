// Stand-in for the Alibaba IM SDK (not served by any registry).
// Marker type for a stored contact.
package com.alibaba.mobileim.contact;

public interface IYWDBContact {
}
