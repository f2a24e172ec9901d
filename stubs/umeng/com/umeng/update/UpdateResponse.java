// Stands in for Umeng's update SDK (com.umeng.update.UpdateResponse): the update server's description of a
// new version. There is no update server here, so no check ever carries one.
package com.umeng.update;

public class UpdateResponse {
}
