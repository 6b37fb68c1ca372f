// Stand-in for the SDK's product query result type; nothing calls a member of it.
package com.sollaza.sdk;

public class ProductQueryResult {
}
