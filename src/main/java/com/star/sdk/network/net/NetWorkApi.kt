package com.star.sdk.network.net

// The chat's endpoints are added by the chat core.
interface NetWorkApi
