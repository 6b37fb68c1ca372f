// Stand-in for the SDK's order type; nothing calls a member of it.
package com.sollaza.sdk;

public class ASCOrder {
}
