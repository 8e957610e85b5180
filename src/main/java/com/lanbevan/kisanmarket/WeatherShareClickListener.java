/*
 * Shares the weather shown in WeatherFragment as plain text. The city, day temperature, night
 * temperature, current details and details fields are joined by newlines, after the localized
 * weather title and a comma. The text is read from the views at click time, so it matches what is
 * on screen.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

import com.lanbevan.kisanmarket.alerts.Utils;

class WeatherShareClickListener
  implements View.OnClickListener
{
  final WeatherFragment fragment;

  WeatherShareClickListener(WeatherFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v)
  {
    String weatherText = new StringBuilder(this.fragment.cityField.getText().toString()).append("\n").append(this.fragment.dayTemp.getText().toString()).append("\n").append(this.fragment.nightTemp.getText().toString()).append("\n").append(this.fragment.currentDetailsField.getText().toString()).append("\n").append(this.fragment.detailsField.getText().toString()).toString();
    Utils.shareText(new StringBuilder(this.fragment.getActivity().getResources().getString(R.string.weather)).append(", ").append(weatherText).toString(), this.fragment.getActivity());
  }
}
