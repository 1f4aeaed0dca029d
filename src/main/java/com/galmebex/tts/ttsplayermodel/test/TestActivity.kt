/*
 * Shows the test layout and requires a TestData extra under the key testData, throwing if it is
 * absent.
 */
package com.galmebex.tts.ttsplayermodel.test

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galmebex.news.R

class TestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        intent.getParcelableExtra<TestData>("testData")!!
    }
}
