package com.talvelor;

public class MainActivity extends AdsBaseActivity {
}
