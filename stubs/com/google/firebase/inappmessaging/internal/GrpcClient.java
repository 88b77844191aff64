// Stands in for In-App Messaging's GrpcClient, which no registry serves; nothing is fetched. The
// app only passes a supplier of it on, unread.
package com.google.firebase.inappmessaging.internal;

public class GrpcClient {
}
