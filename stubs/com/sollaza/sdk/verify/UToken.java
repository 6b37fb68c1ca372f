// Stand-in for the SDK's login token type; nothing calls a member of it.
package com.sollaza.sdk.verify;

public class UToken {
}
